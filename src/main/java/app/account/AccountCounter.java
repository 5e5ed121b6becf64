package app.account;

import app.core.BaseEntity2;
import java.util.ArrayList;

/** 账号计数器 */
public class AccountCounter extends BaseEntity2 {

	/**
	 * Every method throws a NullPointerException immediately, so neither count is ever returned.
	 */
	public int countEntries( AccountCredentials credentials,
							 ArrayList<Integer> accountIds,
							 Category category,
							 ArrayList<AccountGroup> groups ) {

		throw null;
	}


	public int countGroups( AccountCredentials credentials,
							ArrayList<TaskOrder> taskOrders,
							Category category,
							ArrayList<Dimension> dimensions ) {

		throw null;
	}
}
