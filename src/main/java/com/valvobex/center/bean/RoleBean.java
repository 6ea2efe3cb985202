/*
 * Plain mutable holder for the current game role, filled field by field through setters; the role
 * and server IDs are the values read back out.
 */
package com.valvobex.center.bean;

/**
 * 当前角色信息，侧边栏页面地址会带上角色与区服ID
 */
public class RoleBean {
    private String roleId, roleName, serverId, serverName;
    /**
     * A primitive int, so the level reads 0 until setRoleLevel is called.
     */
    private int roleLevel;

    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
}
