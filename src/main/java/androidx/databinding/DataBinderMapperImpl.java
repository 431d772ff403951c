package androidx.databinding;

/**
 * Per-app mapper that the data-binding Gradle plugin normally generates. DataBindingUtil loads it
 * by name and asks it, through the app's own mapper, for each binding class.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.app.carrynko.DataBinderMapperImpl());
    }
}
