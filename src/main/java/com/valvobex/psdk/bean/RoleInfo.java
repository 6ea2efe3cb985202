/*
 * Mutable value object holding one snapshot of a game role: an int dataType, the server and role
 * IDs and names, and role and VIP levels. Nothing is validated here, and each getter returns
 * exactly what the matching setter stored. toString prints all seven fields, which makes it usable
 * for logging a full snapshot.
 */
package com.valvobex.psdk.bean;

/**
 * 游戏角色信息，由游戏填写后传给 submitExtraData 与 pay
 */
public class RoleInfo {
    /**
     * Defaults to 0 when never set, as do roleLevel and vipLevel; the String fields default to
     * null instead.
     */
    private int dataType;
    private String serverId, serverName, roleId, roleName;
    private int roleLevel, vipLevel;

    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public int getRoleLevel() { return roleLevel; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public int getVipLevel() { return vipLevel; }
    public void setVipLevel(int vipLevel) { this.vipLevel = vipLevel; }

    @Override
    public String toString() {
        // Concatenation turns any null ID or name into the text null, so a partly filled RoleInfo
        // still prints without throwing.
        return "RoleInfo{dataType=" + dataType + ", serverId=" + serverId + ", serverName=" + serverName + ", roleId="
                + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", vipLevel=" + vipLevel + "}";
    }
}
