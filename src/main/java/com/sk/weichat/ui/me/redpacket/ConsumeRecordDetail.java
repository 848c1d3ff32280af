package com.sk.weichat.ui.me.redpacket;

/**
 * The statistics reply's type; the page reads the reply's JSON itself.
 */
public class ConsumeRecordDetail {
}
