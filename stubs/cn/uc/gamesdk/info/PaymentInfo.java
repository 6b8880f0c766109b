/*
 * Only stores each value set; nothing here reads them back.
 */
package cn.uc.gamesdk.info;

/**
 * Stand-in for the UC game SDK's payment request.
 */
public class PaymentInfo {
	private String customInfo, roleId, roleName, serverId, grade, notifyUrl;
	private float amount;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
}
