/*
 * Reads Android system properties through reflection, behind a lazily created singleton.
 */
package security.root;

public class SystemProps {

    private SystemProps() {
    }

    /**
     * The holder class loads on the first getInstance call, so the single instance is created
     * then, with thread safety from class initialization.
     */
    private static abstract class InstanceHolder
    {
        private static final SystemProps INSTANCE = new SystemProps();
    }

    public static final SystemProps getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    // Reads a system property via reflection; null if it cannot be read.
    public String getProperty(String propName) {
        String value = null;
        try {
            Object result = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, propName);

            if (result != null) {
                value = (String) result;
            }
        } catch (Throwable t) {

        }

        return value;
    }

}
