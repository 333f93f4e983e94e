// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), which no registry
// here serves. A job as scheduled: its service, tag, trigger and extras.
package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * Builder gathers a job's settings, starting from a bare trigger, an UNTIL_NEXT_BOOT lifetime and
 * no constraints. build() rejects a missing service, a null or empty tag, or a recurring job whose
 * trigger is not an execution window, and then Job copies the fields, keeping only the service
 * class's name. Lifetime and constraints are stored but have no getter here.
 */
public final class Job implements JobParameters {
    private final String service;
    private final String tag;
    private final JobTrigger trigger;
    private final boolean recurring;
    private final int lifetime;
    private final int[] constraints;
    private final boolean replaceCurrent;
    private final Bundle extras;

    private Job(Builder builder) {
        service = builder.serviceClass != null ? builder.serviceClass.getName() : null;
        tag = builder.tag;
        trigger = builder.trigger;
        recurring = builder.recurring;
        lifetime = builder.lifetime;
        constraints = builder.constraints;
        replaceCurrent = builder.replaceCurrent;
        extras = builder.extras;
    }

    @Override
    public String getService() {
        return service;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    public JobTrigger getTrigger() {
        return trigger;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    public static final class Builder {
        private Class<? extends JobService> serviceClass;
        private String tag;
        private JobTrigger trigger = new JobTrigger();
        private boolean recurring;
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        private int[] constraints = new int[0];
        private boolean replaceCurrent;
        private Bundle extras;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> serviceClass) {
            this.serviceClass = serviceClass;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Job build() {
            if (serviceClass == null) {
                throw new IllegalStateException("Required field 'service' has not been set");
            }
            if (tag == null || tag.isEmpty()) {
                throw new IllegalStateException("Required field 'tag' has not been set");
            }
            if (recurring && !(trigger instanceof JobTrigger.ExecutionWindowTrigger)) {
                throw new IllegalStateException("Recurring jobs need an execution window");
            }
            return new Job(this);
        }
    }
}
