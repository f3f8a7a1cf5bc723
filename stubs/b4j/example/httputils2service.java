// Stand-in for the runtime library module httputils2service: the modules here name it only as a
// field type, so it holds nothing.
package b4j.example;

public class httputils2service {
}
