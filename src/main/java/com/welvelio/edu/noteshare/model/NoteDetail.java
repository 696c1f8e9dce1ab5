package com.welvelio.edu.noteshare.model;

/**
 * The user record (a T_USER row). Each value is read and written under two names: the book names
 * (bookName, author, subject, ...) that the login and sync code uses, and the user names (id,
 * account, password, ...) that the screens use. Each pair works on one field.
 */
public class NoteDetail {
    private String userId;  // USER_ID
    private String account;  // USER_NAME
    private String password;  // USER_PWD
    private String nickName;  // nickname
    private String realName;  // REAL_NAME
    private String headUrl;  // HEAD_URL
    private String headName;  // HEAD_NAME
    private String gender;  // USER_SEX
    private String birthday;  // BORNDATE
    private String phone;  // MOBILE
    private String email;  // EMAIL
    private String description;  // DESCRIPTION
    private String vipExpiry;  // EXPIRATIONDATE, in ms
    private String userType;  // USERTYPE
    private String registerTime;  // REGTIME
    private String resources;  // RESOURCES
    private String keywords;
    private String summary;
    private String remarks;
    private String content;
    private String source;
    private String license;
    private String notice;

    public String getBookName() {
        return userId;
    }

    public void setBookName(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return userId;
    }

    public void setId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthor() {
        return account;
    }

    public void setAuthor(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public String getSubject() {
        return password;
    }

    public void setSubject(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void savePassword(String password) {
        this.password = password;
    }

    public String getPublisher() {
        return nickName;
    }

    public void setPublisher(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCollege() {
        return realName;
    }

    public void setCollege(String realName) {
        this.realName = realName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMajor() {
        return headUrl;
    }

    public void setMajor(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getSemester() {
        return headName;
    }

    public void setSemester(String headName) {
        this.headName = headName;
    }

    public String getHeadName() {
        return headName;
    }

    public String getCategory() {
        return gender;
    }

    public void setCategory(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIsbn() {
        return birthday;
    }

    public void setIsbn(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEdition() {
        return phone;
    }

    public void setEdition(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCoverImage() {
        return email;
    }

    public void setCoverImage(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getReference() {
        return description;
    }

    public void setReference(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUploadTime() {
        return vipExpiry;
    }

    public void setUploadTime(String vipExpiry) {
        this.vipExpiry = vipExpiry;
    }

    public void setVipType(String vipExpiry) {
        this.vipExpiry = vipExpiry;
    }

    public String getLink() {
        return userType;
    }

    public void setLink(String userType) {
        this.userType = userType;
    }

    public String getUserType() {
        return userType;
    }

    public String getStatus() {
        return registerTime;
    }

    public void setStatus(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getModifiedTime() {
        return resources;
    }

    public void setModifiedTime(String resources) {
        this.resources = resources;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getLicense() {
        return license;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
