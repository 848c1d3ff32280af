package com.sk.weichat.view.date;

public interface ChooseDateInterface {
    void sure(String times1, String times2, String times3, String times4, String times5, String times6);
}
