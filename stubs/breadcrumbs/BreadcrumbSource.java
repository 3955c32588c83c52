// Stand-in for crash reporting's breadcrumb source.
package breadcrumbs;

public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
