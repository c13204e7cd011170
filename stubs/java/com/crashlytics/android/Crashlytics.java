// Stand-in for the Crashlytics kit of the crash-reporting SDK, which no registry here serves: it
// does nothing.
package com.crashlytics.android;

public class Crashlytics {
}
