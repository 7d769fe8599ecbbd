package h5

// Meta-annotation that may only be placed on annotation classes.
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class c_2
