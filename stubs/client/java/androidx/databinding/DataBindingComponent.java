/*
 * Stand-in for the interface that the data-binding annotation processor generates in an app build
 * (it is not in databinding-runtime, and this build runs no annotation processor). The app declares
 * no binding adapters, so the interface has no members, as the generated one would have none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
