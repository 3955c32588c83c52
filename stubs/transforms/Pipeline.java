// Stand-in for the data-transport payload transformer: turns a value into what is sent.
package transforms;

public final class Pipeline {
    private Pipeline() {
    }

    public interface Step {
        interface Mapper {
            Object transform(Object input);
        }
    }
}
