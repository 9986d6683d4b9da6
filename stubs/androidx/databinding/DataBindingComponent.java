// Stands in for the DataBindingComponent interface that the data-binding compiler generates for the
// app; the app's binding adapters are static, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
