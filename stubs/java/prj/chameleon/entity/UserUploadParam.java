// Stand-in for the host framework's role data (not served): what the game reports about the player's role.
package prj.chameleon.entity;

public class UserUploadParam {
    /** 2 = role created */
    public int actionType;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public String partyName;
    public int balance;
    public int vipLevel;
    public int roleCreateTime;
    public int roleUpdateTime;

    public int getActionType() {
        return actionType;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public int getBalance() {
        return balance;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getRoleCreateTime() {
        return roleCreateTime;
    }

    public int getRoleUpdateTime() {
        return roleUpdateTime;
    }
}
