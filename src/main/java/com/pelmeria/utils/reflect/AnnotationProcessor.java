package com.pelmeria.utils.reflect;

import android.support.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.lang.annotation.Inherited;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class for managing processing and searching for annotated classes.
 */
class AnnotationProcessor {
    /**
     * Map containing the classes that have a specific annotation
     */
    private Map<String, Set<String>> _classesByAnnotation = new HashMap<>();

    /**
     * Map containing the inheritable annotations for a given class
     */
    private Map<String, Set<String>> _inheritableAnnotationsByClass = new HashMap<>();

    /**
     * Map of classes to parents.
     */
    private Map<String, String> _parents = new HashMap<>();

    /**
     * True if inheritable annotations have been processed
     */
    private boolean _processedInheritedAnnotations = false;

    public AnnotationProcessor() {
    }

    /**
     * Takes the maps as given; the new instance then owns and changes them.
     */
    private AnnotationProcessor(Map<String, Set<String>> classesByAnnotation,
                                Map<String, Set<String>> inheritanceMap,
                                Map<String, String> parentMap) {
        _classesByAnnotation = classesByAnnotation;
        _inheritableAnnotationsByClass = inheritanceMap;
        _parents = parentMap;
    }

    /**
     * Processes the given class for its declared annotations and records its
     * super class.
     *
     * @param clazz The class to process
     */
    public synchronized void processClass(@NonNull Class<?> clazz) {
        // Any new class may extend a class already seen, so inheritance must be recomputed on the
        // next query.
        _processedInheritedAnnotations = false;
        String className = clazz.getName();
        boolean isInterface = clazz.isInterface();
        // Process declared annotations, this will not process inherited
        // annotations.
        Annotation[] ann = clazz.getDeclaredAnnotations();
        for (Annotation a : ann) {
            Class annotationClazz = a.annotationType();
            String annotationClass = annotationClazz.getName();

            // Interfaces are left out of the inheritable map because Java's @Inherited only
            // applies through superclasses, never through interfaces.
            if (!isInterface && annotationClazz.isAnnotationPresent(Inherited.class)) {
                Set<String> annotations = _inheritableAnnotationsByClass.get(className);
                if (annotations == null) {
                    annotations = new HashSet<>();
                    _inheritableAnnotationsByClass.put(className, annotations);
                }

                annotations.add(annotationClass);
            }

            Set<String> classes = _classesByAnnotation.get(annotationClass);
            if (classes == null) {
                classes = new HashSet<>();
                _classesByAnnotation.put(annotationClass, classes);
            }

            classes.add(className);
        }

        Class superClazz = clazz.getSuperclass();
        // A null parent marks the top of a chain and ends the upward walk in
        // getClassesByAnnotation.
        if (superClazz == null || superClazz == Object.class) {
            _parents.put(className, null);
        } else {
            _parents.put(className, superClazz.getName());
        }
    }

    /**
     * Combines one or more AnnotationProcessors.  Note that after calling
     * this function, no other processing should occur on the passed in
     * AnnotationProcessors.  Processing should continue on the newly
     * returned instance.
     *
     * @param processors List of processors to combine.
     * @return A new combined AnnotationProcessor
     */
    public static AnnotationProcessor combine(@NonNull List<AnnotationProcessor> processors) {
        Map<String, Set<String>> classesByAnnotation = new HashMap<>();
        Map<String, Set<String>> inheritedAnnotationsByClass = new HashMap<>();
        Map<String, String> parentsByClass = new HashMap<>();
        for (AnnotationProcessor ap : processors) {
            // putAll lets a later processor's entry for the same class overwrite an earlier one;
            // class names are expected to be unique across batches.
            parentsByClass.putAll(ap._parents);
            inheritedAnnotationsByClass.putAll(ap._inheritableAnnotationsByClass);
            for (Map.Entry<String, Set<String>> entry : ap._classesByAnnotation.entrySet()) {
                String annotation = entry.getKey();
                Set<String> classes = entry.getValue();
                Set<String> combinedClasses = classesByAnnotation.get(annotation);
                if (combinedClasses == null) {
                    // Reuses the source processor's set, so the sources must not be processed
                    // further once they are combined.
                    classesByAnnotation.put(annotation, classes);
                } else {
                    combinedClasses.addAll(classes);
                }
            }
        }

        return new AnnotationProcessor(classesByAnnotation, inheritedAnnotationsByClass, parentsByClass);
    }

    /**
     * Gets the classes for each annotation, including classes that inherit
     * an annotation from a super class.
     *
     * @return the Map of classes assigned to the annotation
     */
    @NonNull
    public synchronized Map<String, Set<String>> getClassesByAnnotation() {

        if (!_processedInheritedAnnotations) {
            _processedInheritedAnnotations = true;
            // Process inherited annotations
            Set<String> classes = new HashSet<>(_parents.keySet());

            // Each pass settles the highest pending class in one chain. Its parent is already
            // final, so annotations pass down one level at a time. For C extends B extends A, A
            // goes first, then B, then C.
            while (!classes.isEmpty()) {
                // Walk up to the top-most class in the chain that is still pending; its parent is
                // either null or already processed.
                String className = classes.iterator().next();
                String topNode = className;
                String parentName = _parents.get(topNode);
                // Stops at a parent that is not pending, meaning it is done or was never scanned;
                // a parent that was never scanned has no inherited annotations recorded.
                while (parentName != null && classes.contains(parentName)) {
                    topNode = parentName;
                    parentName = _parents.get(topNode);
                }
                // Propagate the parent's inherited annotations to the top-most pending class.
                if (parentName != null) {
                    Set<String> inherited = _inheritableAnnotationsByClass.get(parentName);
                    if (inherited != null) {
                        for (String a : inherited) {
                            // add this class to the list of classes with this annotation
                            _classesByAnnotation.get(a).add(topNode);
                            // add this annotation to the list of inherited annotations for this class
                            Set<String> inherMap = _inheritableAnnotationsByClass.get(topNode);
                            if (inherMap == null) {
                                inherMap = new HashSet<>();
                                _inheritableAnnotationsByClass.put(topNode, inherMap);
                            }
                            inherMap.add(a);
                        }
                    }
                }
                // Removing only topNode keeps the lower classes pending until their parent is
                // done.
                classes.remove(topNode);
            }
        }
        // Returns the live map; later processClass calls change it and reset the flag.
        return _classesByAnnotation;
    }
}
