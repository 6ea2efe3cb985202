/*
 * Mutable record for one stored SDK account, with one private field per name in USER_COLUMNS. Code
 * that maps the table by position depends on that array's order, so reordering or inserting names
 * shifts every later column. Getters and setters copy values in and out unchanged. toString prints
 * only uid, uname, phone and age, so token and pwd stay out of any string built from it.
 */
package com.valvobex.center.bean;

/**
 * 本地保存的SDK帐号，一行对应数据库 user 表的一条记录
 */
public class UserBean {
    // user 表的列名，DBHelper 按下标读写
    public static final String[] USER_COLUMNS = {"uid", "token", "uname", "pwd", "nickname", "phone",
            "age", "imageUrl", "third", "lastLoginTime", "loginedTime"};

    /**
     * uid, age, third and the two time fields are primitives, so a fresh bean holds 0 or false in
     * them, never null; only the String fields start as null.
     */
    private long uid;
    private String token, uname, pwd, nickname, phone, imageUrl;
    private int age;
    private boolean third;
    private long lastLoginTime; // 秒
    private int loginedTime;    // 分钟

    public long getUId() { return uid; }
    public void setUId(long uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getUName() { return uname; }
    public void setUName(String uname) { this.uname = uname; }
    public String getPwd() { return pwd; }
    public void setPwd(String pwd) { this.pwd = pwd; }
    public String getNickName() { return nickname; }
    public void setNickName(String nickname) { this.nickname = nickname; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public boolean isThird() { return third; }
    public void setThird(boolean third) { this.third = third; }
    public long getLastLoginTime() { return lastLoginTime; }
    public void setLastLoginTime(long lastLoginTime) { this.lastLoginTime = lastLoginTime; }
    public int getLoginedTime() { return loginedTime; }
    /**
     * No unit conversion happens here: the caller must already hold minutes, while lastLoginTime
     * above expects seconds.
     */
    public void setLoginedTime(int loginedTime) { this.loginedTime = loginedTime; }

    @Override
    public String toString() {
        // String concatenation prints a null uname or phone as the text null, so a partly filled
        // bean can still be logged.
        return "UserBean{uid=" + uid + ", uname=" + uname + ", phone=" + phone + ", age=" + age + "}";
    }
}
