// Stand-in for the root mapper that the data-binding build step generates in androidx.databinding
// for the app: it merges the app's own mapper (com.lorbevel.browser.DataBinderMapperImpl, which
// lists the feed library's and the base adapters' mappers as its dependencies).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.lorbevel.browser");
    }
}
