package routes;

// A media route held by its owner's route set
public final class Route {
}
