// Stands in for the data-binding runtime interface androidx.databinding.DataBindingComponent (no adapters are generated here, so it is empty).
package androidx.databinding;

public interface DataBindingComponent {
}
