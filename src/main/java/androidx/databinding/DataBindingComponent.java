package androidx.databinding;

/**
 * Per-app interface that the data-binding Gradle plugin normally generates; this app declares no
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
