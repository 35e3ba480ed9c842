package com.xh.common.evenbus.event;

        //提交成功
public class SubmitSuccess {}
