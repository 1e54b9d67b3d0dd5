/* Objects that are initialized before the simulation runs */
public interface Initable {
    /**
     * Called once before the simulation starts.
     */
    public void init();
}
