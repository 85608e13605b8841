/*
 * Priority levels for job Params; the job queue runs higher numbers first.
 */
package dalrebex.hotspotid.jobs;

public class Priority {

    public static int LOW = 0;
    public static int MID = 500;
    public static int HIGH = 1000;

}
