package com.xh.common.evenbus.event;

//隐藏弹框
public class DismissDialogEvent {}
