package com.welvelio.edu.noteshare.e;

/**
 * 账户与资料服务: VIP, password reset and the document lists, through the same server as ApiClient.
 * Each call returns the JSON reply body, or null when the request fails.
 */
public class AccountService {

	private static AccountService instance = null;

	/**
	 * Synchronized lazy creation, so concurrent first calls share one instance.
	 */
	public static synchronized AccountService getInstance() {
		if (instance == null) {
			instance = new AccountService();
		}
		return instance;
	}

	public String upgradeVip(String code, String uid) {
		// Values are sent as given; a null goes out as an empty field.
		return ApiClient.getInstance().request("user", "upgradevip", "code", code, "uid", uid);
	}

	public String resetPassword(String account, String pwd) {
		return ApiClient.getInstance().request("user", "resetpwd", "account", account, "pwd", pwd);
	}

	/** Documents of the given type (IMG, PDF, PPT, DOC) of the account searchKey, or of all when "". */
	public String getFileList(String searchKey, String fileType) {
		return ApiClient.getInstance().request("doc", "list", "key", searchKey, "type", fileType);
	}

	public String getFilePages(int id) {
		// The id is sent as decimal text: 42 becomes "42".
		return ApiClient.getInstance().request("doc", "pages", "id", String.valueOf(id));
	}
}
