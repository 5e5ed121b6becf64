/*
 * Holds an account id and login key as public strings.
 */
package app.account;

/** 操作令牌 */
public class AccountCredentials {

	/** 账号id */
	public String accountId;

	/** 登录密钥 */
	public String loginKey;
	
	/** 字符串表示 */
    @Override
    public String toString() {
		// A null field prints as the text null.
		return "accountId:" + accountId + "loginKey:" + loginKey;
	}
}
