// Stand-in for crash reporting's breadcrumb handler as the disabled source names it (a breadcrumbs.BreadcrumbHandler).
package app.logging;

import breadcrumbs.BreadcrumbHandler;

public interface BreadcrumbReceiver extends BreadcrumbHandler {
}
