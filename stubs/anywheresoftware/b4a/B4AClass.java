// Stand-in for the runtime's B4AClass (no registry serves its jar): a class instance and its BA.
package anywheresoftware.b4a;

public interface B4AClass {
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;
    }
}
