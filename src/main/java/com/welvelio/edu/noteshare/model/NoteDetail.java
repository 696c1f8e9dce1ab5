/*
 * Holds a user's record as plain Strings with no checks, so any field may be null and is kept
 * exactly as set. Several accessors share one field, so a write through either name is seen
 * through both, and ApiClient reads the getters to build its register and profile update posts.
 */
package com.welvelio.edu.noteshare.model;

/**
 * The user record (a T_USER row). A few values can also be read or written under a book name
 * (getBookName for the id, setAuthor/getAuthor for the account, setSubject for the password,
 * setPublisher/getPublisher for the nickname, setUploadTime/getUploadTime for the VIP expiry); each
 * such pair works on the one field.
 */
public class NoteDetail {
    /**
     * Read through getId, getUserId and getBookName alike; setId is the one writer.
     */
    private String userId;  // USER_ID
    private String account;  // USER_NAME
    /**
     * Written by setSubject or savePassword, read by getPassword for ApiClient.registerUser.
     */
    private String password;  // USER_PWD
    private String nickName;  // nickname
    private String realName;  // REAL_NAME
    /**
     * ApiClient.updateUserInfo uploads this as the head file only when it names an existing local
     * file; any other value, such as a remote address, is not sent.
     */
    private String headUrl;  // HEAD_URL
    private String headName;  // HEAD_NAME
    private String gender;  // USER_SEX
    private String birthday;  // BORNDATE
    private String phone;  // MOBILE
    private String email;  // EMAIL
    private String description;  // DESCRIPTION
    /**
     * A String, so callers parse it before comparing with a clock in ms; setUploadTime and
     * setVipType both overwrite it, the later call winning.
     */
    private String vipExpiry;  // EXPIRATIONDATE, in ms
    private String userType;  // USERTYPE
    private String registerTime;  // REGTIME
    private String resources;  // RESOURCES
    private String province;  // PROVINCE
    private String city;  // CITY
    private String district;  // DISTRICT
    private String sinaUid;  // SINA_UID
    private String txwbId;  // TXWB_ID
    private String qqId;  // QQ_ID
    private String schoolName;  // SCHOOL_NAME

    public String getBookName() {
        return userId;
    }

    /**
     * Posted as "uid" by ApiClient.updateUserInfo.
     */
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

    /**
     * Writes the same field getAccount reads, which ApiClient.registerUser posts as "account".
     */
    public void setAuthor(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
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

    /**
     * Posted as "nickname" at both register and profile update.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Posted as "name"; like the other profile fields, a null here goes out as an empty value,
     * since MultipartPoster sends null as an empty part.
     */
    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    /**
     * Posted as "sex".
     */
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Posted as "bir".
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Posted as "mobile".
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getResources() {
        return resources;
    }

    public void setResources(String resources) {
        this.resources = resources;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getSinaUid() {
        return sinaUid;
    }

    public String getTxwbId() {
        return txwbId;
    }

    public String getQqId() {
        return qqId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
