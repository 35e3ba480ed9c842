/*
 * Declares an abstract BaseTask subtype that adds no members of its own.
 */
package com.xh.feedback.plugins

abstract class OneTimeTask : BaseTask()
