// Stand-in for the statistics library (qrom.component.statistic): StatManager looks this class up to
// learn that the library is present, and then sends its reports to QStatProxy (which logs them).
package qrom.component.statistic;

public class QStatExecutor {
}
