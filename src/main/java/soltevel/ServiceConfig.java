/*
 * Enum with one constant that maps to a fixed class-name string.
 */
package soltevel;

public enum  ServiceConfig {

    CONFIG("com.package.classname");
    public final String className;
    ServiceConfig(String className){
        this.className = className;
    }
}
