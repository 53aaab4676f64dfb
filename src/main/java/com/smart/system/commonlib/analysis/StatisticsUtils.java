package com.smart.system.commonlib.analysis;

/** The event reporter under another name: stats.EventReporter. */
public class StatisticsUtils extends stats.EventReporter {
}
