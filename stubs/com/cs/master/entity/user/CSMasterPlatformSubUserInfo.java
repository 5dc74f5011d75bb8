package com.cs.master.entity.user;

import java.util.List;

/** Stand-in for CSMasterSDK (platform sign-in, billing and UI): the role data that the game submits. */
public class CSMasterPlatformSubUserInfo {
    private int power;
    private int transitionNumber;
    private int professionId;
    private String profession;
    private String guildName;
    private int guildId;
    private int guildTitleId;
    private String guildTitleName;
    private String gender;
    private String userName;
    private String roleName;
    private String roleId;
    private String gameLevel;
    private String zoneId;
    private String zoneName;
    private String balance;
    private String roleCTime;
    private String vipLevel;
    private List<String> friendsList;

    @Override
    public String toString() {
        return "SubUserInfo{user=" + userName + ", role=" + roleId + "/" + roleName + ", level=" + gameLevel
                + ", zone=" + zoneId + "/" + zoneName + ", power=" + power + ", turn=" + transitionNumber
                + ", gender=" + gender + ", vip=" + vipLevel + ", created=" + roleCTime + "}";
    }

    public static class Builder {
        private final CSMasterPlatformSubUserInfo info = new CSMasterPlatformSubUserInfo();

        public Builder setPower(int power) { info.power = power; return this; }
        public Builder setTransitionNumber(int transitionNumber) { info.transitionNumber = transitionNumber; return this; }
        public Builder setProfessionId(int professionId) { info.professionId = professionId; return this; }
        public Builder setProfession(String profession) { info.profession = profession; return this; }
        public Builder setGuildName(String guildName) { info.guildName = guildName; return this; }
        public Builder setGuildId(int guildId) { info.guildId = guildId; return this; }
        public Builder setGuildTitleId(int guildTitleId) { info.guildTitleId = guildTitleId; return this; }
        public Builder setGuildTitleName(String guildTitleName) { info.guildTitleName = guildTitleName; return this; }
        public Builder setGender(String gender) { info.gender = gender; return this; }
        public Builder setUserName(String userName) { info.userName = userName; return this; }
        public Builder setRoleName(String roleName) { info.roleName = roleName; return this; }
        public Builder setRoleId(String roleId) { info.roleId = roleId; return this; }
        public Builder setGameLevel(String gameLevel) { info.gameLevel = gameLevel; return this; }
        public Builder setZoneId(String zoneId) { info.zoneId = zoneId; return this; }
        public Builder setZoneName(String zoneName) { info.zoneName = zoneName; return this; }
        public Builder setBalance(String balance) { info.balance = balance; return this; }
        public Builder setRoleCTime(String roleCTime) { info.roleCTime = roleCTime; return this; }
        public Builder setVipLevel(String vipLevel) { info.vipLevel = vipLevel; return this; }
        public Builder setFriendsList(List<String> friendsList) { info.friendsList = friendsList; return this; }
        public CSMasterPlatformSubUserInfo build() { return info; }
    }
}
