package app.flow.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.jvm.internal.Ref.ObjectRef
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/** Drops values that arrive within 500 ms of the previous emission. */
fun <T> Flow<T>.throttleFirst(): Flow<T> = flow {
    val lastTime = ObjectRef<Long?>()
    collect(ThrottleFirstCollector(lastTime, 500L, this@flow))
}

/** Returns an unmodifiable copy of this list. */
@Suppress("UNCHECKED_CAST")
fun <X> List<X>.toUnmodifiableList(): List<X> {
    return this.toList()
        .let { Collections.unmodifiableList(it) }
        .let { it as List<X> }
}

/** Returns an unmodifiable copy of this map, or the empty map if it has no entries. */
@Suppress("UNCHECKED_CAST")
fun <K, V> Map<K, V>.toUnmodifiableMap(): Map<K, V> {
    return if (this.isEmpty()) {
        emptyMap()
    } else {
        LinkedHashMap(this)
            .let { Collections.unmodifiableMap(it) }
            .let { it as Map<K, V> }
    }
}

/**
 * Attempts to resolve the type variables in `toResolve` against the given type.
 *
 * @param rawType the raw type whose generic supertypes are searched for the declaring class.
 * @param toResolve a type that may reference type parameters of `rawType` or its supertypes.
 * @param context the type that provides the actual type arguments.
 * @param visitedTypeVariables type variables already met, used to stop infinite recursion.
 */
@Suppress("UNCHECKED_CAST")
fun resolve(
    rawType: Class<*>,
    toResolve: Type,
    context: Type,
    visitedTypeVariables: LinkedHashSet<TypeVariable<*>>
): Type {
    var toResolve = toResolve
    while (true) {
        if (toResolve is TypeVariable<*>) {
            val typeVariable = toResolve

            if (visitedTypeVariables.contains(typeVariable)) {
                // cannot reduce due to infinite recursion
                return toResolve
            } else {
                visitedTypeVariables.add(typeVariable)
            }

            toResolve = resolveTypeVariable(context, rawType, typeVariable)
            if (toResolve === typeVariable) {
                return toResolve
            }

        } else if (toResolve is Class<*> && toResolve.isArray) {
            val original = toResolve
            val componentType = original.componentType

            val newComponentType = resolve(rawType, componentType, context, visitedTypeVariables)
            return if (componentType === newComponentType) original else Types.arrayOf(newComponentType)

        } else if (toResolve is GenericArrayType) {
            val original = toResolve
            val componentType = original.genericComponentType

            val newComponentType = resolve(rawType, componentType, context, visitedTypeVariables)
            return if (componentType === newComponentType) original else Types.arrayOf(
                newComponentType
            )

        } else if (toResolve is ParameterizedType) {
            val original = toResolve
            val originalOwnerType = original.ownerType

            val newOwnerType = originalOwnerType?.let {
                resolve(rawType, originalOwnerType, context, visitedTypeVariables)
            }

            var changed = newOwnerType !== originalOwnerType

            var args = original.actualTypeArguments
            var t = 0
            val length = args.size
            while (t < length) {
                val resolvedTypeArgument = resolve(rawType, args[t], context, visitedTypeVariables)
                if (resolvedTypeArgument !== args[t]) {
                    if (!changed) {
                        args = args.clone()
                        changed = true
                    }
                    args[t] = resolvedTypeArgument
                }
                t++
            }

            return if (changed)
                Types.newParameterizedTypeWithOwner(newOwnerType, original.rawType, *args) else original

        } else if (toResolve is WildcardType) {
            val original = toResolve
            val originalLowerBound = original.lowerBounds
            val originalUpperBound = original.upperBounds

            if (originalLowerBound.size == 1) {
                val lowerBound =
                    resolve(rawType, originalLowerBound[0], context, visitedTypeVariables)
                if (lowerBound !== originalLowerBound[0]) {
                    return Types.supertypeOf(lowerBound)
                }
            } else if (originalUpperBound.size == 1) {
                val upperBound =
                    resolve(rawType, originalUpperBound[0], context, visitedTypeVariables)
                if (upperBound !== originalUpperBound[0]) {
                    return Types.subtypeOf(upperBound)
                }
            }
            return original

        } else {
            return toResolve
        }
    }
}

private fun resolveTypeVariable(
    context: Type,
    rawType: Class<*>,
    unknown: TypeVariable<*>
): Type {
    val declaredByRaw = declaringClassOf(unknown)
    if (declaredByRaw == null) {
        // We can't reduce this further.
        return unknown
    }

    val declaredBy = Util.getGenericSupertype(context, rawType, declaredByRaw)

    if (declaredBy is ParameterizedType) {
        val index = declaredByRaw.typeParameters.indexOf(unknown)
        return declaredBy.actualTypeArguments[index]
    }

    return unknown
}

/**
 * Returns the declaring class of `typeVariable`, or `null` if it was not declared by
 * a class.
 */
private fun declaringClassOf(typeVariable: TypeVariable<*>): Class<*>? {
    val genericDeclaration = typeVariable.genericDeclaration
    return if (genericDeclaration is Class<*>) genericDeclaration else null
}
