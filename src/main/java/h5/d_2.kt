package h5

// Meta-annotation that may only be placed on annotation classes.
@Target(AnnotationTarget.ANNOTATION_CLASS)
public annotation class d_2
