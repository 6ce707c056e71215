package flow;

/** Stands for the data flow of a DataStore (DataStore.getData(), a kotlinx.coroutines.flow.Flow). */
public interface DataStore extends kotlinx.coroutines.flow.Flow {
}
