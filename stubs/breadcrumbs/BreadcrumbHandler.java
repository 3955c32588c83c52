// Stand-in for crash reporting's breadcrumb handler.
package breadcrumbs;

public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
