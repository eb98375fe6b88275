/*
 * A player's role name, role level and zone, all strings, with getters only.
 */
package com.huawei.gameservice.sdk.model;

public class PlayerInfo {
	private String roleName_;
	private String roleLevel_;
	private String zone_;

	public String getRoleName_() {
		return roleName_;
	}

	public String getRoleLevel_() {
		return roleLevel_;
	}

	public String getZone_() {
		return zone_;
	}
}
