/*
 * Receives the picked date and time as zero-padded strings, year first.
 */
package com.sk.weichat.view.date;

public interface ChooseDateInterface {
    void sure(String year, String month, String day, String hour, String minute, String second);
}
