// Stand-in for crash reporting's breadcrumb source as the disabled source names it: takes the receiver of breadcrumbs.
package app.logging;

public interface BreadcrumbProvider {
    void registerHandler(BreadcrumbReceiver receiver);
}
