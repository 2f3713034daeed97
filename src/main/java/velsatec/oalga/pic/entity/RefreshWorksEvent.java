package velsatec.oalga.pic.entity;

/**
 * Posted on the EventBus after a work is saved, so the works list reloads.
 */
public class RefreshWorksEvent {
}
