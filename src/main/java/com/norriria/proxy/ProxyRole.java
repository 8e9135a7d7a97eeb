package com.norriria.proxy;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * 角色信息
 */
public class ProxyRole {
    /**
     * 事件名称，SDK用于区分用户所触发的事件来源
     */
    private String eventname;

    /**
     * 角色所在区服id
     */
    private String serverid;

    /**
     * 角色所在区服名
     */
    private String servername;

    /**
     * 角色id
     */
    private String roleid;

    /**
     * 角色名称
     */
    private String rolename;

    /**
     * 角色游戏币余额(int)
     */
    private String rolebalance;

    /**
     * VIP等级(int)
     */
    private String viplevel;

    /**
     * 角色等级(int)
     */
    private String rolelevel;

    /**
     * 公会id
     */
    private String partyid;

    /**
     * 公会名
     */
    private String partyname;

    /**
     * 性别
     */
    private String rolegender;

    /**
     * 总战力(int)
     */
    private String rolepower;

    /**
     * 公会职位id
     */
    private String partyroleid;

    /**
     * 公会职位名称
     */
    private String partyrolename;

    /**
     * 职业id
     */
    private String professionid;

    /**
     * 职业名称
     */
    private String profession;

    /**
     * 好友列表
     */
    private String friendlist;

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolebalance() {
        return fmtNull(this.rolebalance, "0");
    }

    public void setRolebalance(String rolebalance) {
        this.rolebalance = rolebalance;
    }

    public String getViplevel() {
        return fmtNull(this.viplevel, "0");
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public String getRolelevel() {
        return fmtNull(this.rolelevel, "1");
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getPartyid() {
        return partyid;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public String getPartyname() {
        return partyname;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public String getRolegender() {
        return rolegender;
    }

    public void setRolegender(String rolegender) {
        this.rolegender = rolegender;
    }

    public String getRolepower() {
        return fmtNull(this.rolepower, "0");
    }

    public void setRolepower(String rolepower) {
        this.rolepower = rolepower;
    }

    public String getPartyroleid() {
        return partyroleid;
    }

    public void setPartyroleid(String partyroleid) {
        this.partyroleid = partyroleid;
    }

    public String getPartyrolename() {
        return partyrolename;
    }

    public void setPartyrolename(String partyrolename) {
        this.partyrolename = partyrolename;
    }

    public String getProfessionid() {
        return professionid;
    }

    public void setProfessionid(String professionid) {
        this.professionid = professionid;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getFriendlist() {
        return friendlist;
    }

    public void setFriendlist(String friendlist) {
        this.friendlist = friendlist;
    }

    private String fmtNull(String s, String def) {
        if (TextUtils.isEmpty(s)) {
            return def;
        }
        return s;
    }

    @NonNull
    @Override
    public String toString() {
        String r;
        try {
            JSONObject obj = new JSONObject();
            obj.put("serverid", this.getServerid());
            obj.put("servername", this.getServername());
            obj.put("roleid", this.getRoleid());
            obj.put("rolename", this.getRolename());
            obj.put("rolebalance", this.getRolebalance());
            obj.put("viplevel", this.getViplevel());
            obj.put("rolelevel", this.getRolelevel());
            obj.put("partyid", this.getPartyid());
            obj.put("partyname", this.getPartyname());
            obj.put("rolegender", this.getRolegender());
            obj.put("rolepower", this.getRolepower());
            obj.put("partyroleid", this.getPartyroleid());
            obj.put("partyrolename", this.getPartyrolename());
            obj.put("professionid", this.getProfessionid());
            obj.put("profession", this.getProfession());
            obj.put("friendlist", this.getFriendlist());
            obj.put("eventname", this.getEventname());
            r = obj.toString();
        }catch (Exception e){
            e.printStackTrace();
            r = super.toString();
        }
        return r;
    }
}
