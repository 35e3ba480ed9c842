package com.xh.common.evenbus.event;

//弹框弹出
public class ShowDialogEvent {}
