// Stand-in for the analytics service the crash reporter's deferred proxy receives when it becomes available.
package service;

public interface ServiceApi {
}
