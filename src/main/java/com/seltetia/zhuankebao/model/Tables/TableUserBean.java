/*
 * Maps a user record onto the ORMLite table user. Each private field is a column, and all are
 * nullable strings except the generated integer id. Objects are built either empty, for ORMLite to
 * fill when it reads a row, or through the positional constructor, which sets every column except
 * id. Each column has a plain getter and setter. Money, coin and count values are stored as text,
 * so comparing or sorting these columns in the database follows string order, not numeric order.
 */
package com.seltetia.zhuankebao.model.Tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The tableName fixes the SQL table. Renaming the class leaves it unchanged, but editing this
 * string points the bean at a different table.
 */
@DatabaseTable(tableName = "user")
public class TableUserBean {

    /**
     * ORMLite fills id when the object is created in the database. Before that it reads 0, because
     * the constructor below never sets it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Column names are given explicitly, so renaming a Java field keeps the stored column.
     * canBeNull true allows any of these columns to be empty.
     */
    @DatabaseField(columnName = "uid", canBeNull = true)
    private String uid;
    @DatabaseField(columnName = "username", canBeNull = true)
    private String username;
    @DatabaseField(columnName = "headimg", canBeNull = true)
    private String headimg;
    @DatabaseField(columnName = "goldCoin", canBeNull = true)
    private String goldCoin;
    @DatabaseField(columnName = "money", canBeNull = true)
    private String money;
    /**
     * The column is allmoney in lower case, unlike allMoney in LoginUserInfo, so copying by
     * matching names would miss it.
     */
    @DatabaseField(columnName = "allmoney", canBeNull = true)
    private String allmoney;
    @DatabaseField(columnName = "todayMoney", canBeNull = true)
    private String todayMoney;
    @DatabaseField(columnName = "tudiMoney", canBeNull = true)
    private String tudiMoney;
    @DatabaseField(columnName = "tudiNum", canBeNull = true)
    private String tudiNum;
    @DatabaseField(columnName = "todayTudiNum", canBeNull = true)
    private String todayTudiNum;
    @DatabaseField(columnName = "todayTudiMoney", canBeNull = true)
    private String todayTudiMoney;
    @DatabaseField(columnName = "todayArticleMoney", canBeNull = true)
    private String todayArticleMoney;
    @DatabaseField(columnName = "createTime", canBeNull = true)
    private String createTime;
    @DatabaseField(columnName = "token", canBeNull = true)
    private String token;
    @DatabaseField(columnName = "isNew", canBeNull = true)
    private String isNew;
    @DatabaseField(columnName = "isGongxiang", canBeNull = true)
    private String isGongxiang;
    @DatabaseField(columnName = "isPhone", canBeNull = true)
    private String isPhone;
    @DatabaseField(columnName = "masterId", canBeNull = true)
    private String masterId;


    /**
     * ORMLite creates instances through a no-argument constructor and then sets the fields from
     * the row, so this constructor has to stay.
     */
    public TableUserBean() {

    }

    /**
     * Arguments follow the field order from uid to masterId. Because all eighteen are Strings,
     * swapping two still compiles and stores values in the wrong columns. For example, passing
     * money before goldCoin puts the money figure into the goldCoin column.
     */
    public TableUserBean(String uid, String username, String headimg, String goldCoin, String money,
                         String allmoney, String todayMoney, String tudiMoney, String tudiNum, String todayTudiNum,
                         String todayTudiMoney, String todayArticleMoney, String createTime, String token,
                         String isNew, String isGongxiang, String isPhone, String masterId) {
        this.uid = uid;
        this.username = username;
        this.headimg = headimg;
        this.goldCoin = goldCoin;
        this.money = money;
        this.allmoney = allmoney;
        this.todayMoney = todayMoney;
        this.tudiMoney = tudiMoney;
        this.tudiNum = tudiNum;
        this.todayTudiNum = todayTudiNum;
        this.todayTudiMoney = todayTudiMoney;
        this.todayArticleMoney = todayArticleMoney;
        this.createTime = createTime;
        this.token = token;
        this.isNew = isNew;
        this.isGongxiang = isGongxiang;
        this.isPhone = isPhone;
        this.masterId = masterId;
    }

    public int getId() {
        return id;
    }

    /**
     * ORMLite updates and deletes find their row by this id, so changing it makes a later update
     * target the row with the new id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(String goldCoin) {
        this.goldCoin = goldCoin;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }


    public String getTodayTudiMoney() {
        return todayTudiMoney;
    }

    public void setTodayTudiMoney(String todayTudiMoney) {
        this.todayTudiMoney = todayTudiMoney;
    }

    public String getTodayArticleMoney() {
        return todayArticleMoney;
    }

    public void setTodayArticleMoney(String todayArticleMoney) {
        this.todayArticleMoney = todayArticleMoney;
    }

    public String getAllmoney() {
        return allmoney;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    public String getTudiMoney() {
        return tudiMoney;
    }

    public void setTudiMoney(String tudiMoney) {
        this.tudiMoney = tudiMoney;
    }

    public String getTodayMoney() {
        return todayMoney;
    }

    public void setTodayMoney(String todayMoney) {
        this.todayMoney = todayMoney;
    }

    public String getTudiNum() {
        return tudiNum;
    }

    public void setTudiNum(String tudiNum) {
        this.tudiNum = tudiNum;
    }

    public String getTodayTudiNum() {
        return todayTudiNum;
    }

    public void setTodayTudiNum(String todayTudiNum) {
        this.todayTudiNum = todayTudiNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * token is stored as an ordinary nullable column, like the balances.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getIsGongxiang() {
        return isGongxiang;
    }

    public void setIsGongxiang(String isGongxiang) {
        this.isGongxiang = isGongxiang;
    }

    public String getIsPhone() {
        return isPhone;
    }

    public void setIsPhone(String isPhone) {
        this.isPhone = isPhone;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    @Override
    public String toString() {
        // Leaves out todayTudiMoney, todayArticleMoney and masterId, but prints token along with
        // the other fields.
        return "TableUserBean{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", headimg='" + headimg + '\'' +
                ", goldCoin='" + goldCoin + '\'' +
                ", money='" + money + '\'' +
                ", allmoney='" + allmoney + '\'' +
                ", todayMoney='" + todayMoney + '\'' +
                ", tudiMoney='" + tudiMoney + '\'' +
                ", tudiNum='" + tudiNum + '\'' +
                ", todayTudiNum='" + todayTudiNum + '\'' +
                ", createTime='" + createTime + '\'' +
                ", token='" + token + '\'' +
                ", isNew='" + isNew + '\'' +
                ", isGongxiang='" + isGongxiang + '\'' +
                ", isPhone='" + isPhone + '\'' +
                '}';
    }
}
