package com.xh.feedback.plugins

/**
 * Root type of the plugin tasks; OneTimeTask narrows it. No caller uses any member.
 */
abstract class BaseTask
