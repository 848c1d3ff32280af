package com.sk.weichat.ui.me.bean;

/**
 * One row of the spending ranking: its place, the counterpart and the amount.
 */
public class Ranking {
    /**
     * Plain bean that the ranking adapter reads; money has no fixed number of decimals.
     */
    private int serial;
    private String name;
    private double money;

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
