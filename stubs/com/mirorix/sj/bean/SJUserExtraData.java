package com.mirorix.sj.bean;

/** Stand-in for the SJSDK framework (the host that loads CS9377SDK): the game's role data. */
public class SJUserExtraData {
    private int dataType;
    private String power;
    private String turn;
    private int roleGender;
    private String roleName;
    private String roleID;
    private String roleLevel;
    private int serverID;
    private String serverName;
    private String roleCreateTime;
    private String vip;

    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public String getPower() { return power; }
    public void setPower(String power) { this.power = power; }
    public String getTurn() { return turn; }
    public void setTurn(String turn) { this.turn = turn; }
    public int getRoleGender() { return roleGender; }
    public void setRoleGender(int roleGender) { this.roleGender = roleGender; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleID() { return roleID; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public int getServerID() { return serverID; }
    public void setServerID(int serverID) { this.serverID = serverID; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleCreateTime() { return roleCreateTime; }
    public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }
    public String getVip() { return vip; }
    public void setVip(String vip) { this.vip = vip; }
}
