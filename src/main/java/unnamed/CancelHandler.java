/*
 * Ties a child job to the job returned by getJob(): onCancelled forwards the cause to that job,
 * while invoke and dispose hand that job to the child's onParentCancelled.
 */
package unnamed;

public final class CancelHandler extends JobHandlerNode implements ChildLink {
    public final JobState job;

    public CancelHandler(JobState job) {
        this.job = job;
    }

    @Override
    public final boolean onCancelled(Throwable th) {
        return getJob().onChildCancelled(th);
    }

    @Override
    public final Object invoke(Object obj) {
        dispose((Throwable) obj);
        return UnitValue.INSTANCE;
    }

    @Override
    public final void dispose(Throwable th) {
        JobState parent = getJob();
        this.job.onParentCancelled(parent);
    }
}
