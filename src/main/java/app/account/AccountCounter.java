package app.account;

import app.core.BaseEntity2;
import java.util.ArrayList;

/** 账号计数器 */
public class AccountCounter extends BaseEntity2 {

	/**
	 * The account service is absent here: every requested task type gets one task order of type 1
	 * (an ad task) in one group.
	 */
	public int countEntries( AccountCredentials credentials,
							 ArrayList<Integer> accountIds,
							 Category category,
							 ArrayList<AccountGroup> groups ) {
		AccountGroup group = new AccountGroup();
		group.accounts = new ArrayList<TaskOrder>();
		for (int i = 0; i < accountIds.size(); i++) {
			TaskOrder order = new TaskOrder();
			order.orderType = 1;
			group.accounts.add(order);
		}
		groups.add(group);
		return 0;
	}


	/** One dimension (coin range 0..0: the service grants none here) per task order. */
	public int countGroups( AccountCredentials credentials,
							ArrayList<TaskOrder> taskOrders,
							Category category,
							ArrayList<Dimension> dimensions ) {
		for (int i = 0; i < taskOrders.size(); i++) {
			dimensions.add(new Dimension());
		}
		return 0;
	}
}
